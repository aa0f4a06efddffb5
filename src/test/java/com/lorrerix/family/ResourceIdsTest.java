/*
 * Reads the R.java that aapt generated, from the generated.r property or from target/generated-r.
 * For each nested class and int constant in it, the test checks that the compiled R class has a
 * field of that name with the same value.
 */
package com.lorrerix.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** aapt's R (target/generated-r) must give every packaged resource the id that R.java gives it. */
public class ResourceIdsTest {

	@Test
	public void packagedResourcesKeepTheIdsOfRJava() throws Exception {
		String generated = new String(Files.readAllBytes(Paths.get(System.getProperty("generated.r", "target/generated-r"), "com/lorrerix/family/R.java")), StandardCharsets.UTF_8);
		// Each class block ends at the first newline followed by four spaces and a closing brace.
		Matcher kind = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(generated);
		int checked = 0;
		while (kind.find()) {
			Class<?> ours = Class.forName("com.lorrerix.family.R$" + kind.group(1));
			Matcher field = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-f]+|\\d+);").matcher(kind.group(2));
			while (field.find()) {
				int expected = ours.getField(field.group(1)).getInt(null);
				// Long.decode reads hex or decimal, for example 0x7f020001 as 2130837505.
				assertEquals(kind.group(1) + "." + field.group(1), Long.decode(field.group(2)).intValue(), expected);
				checked++;
			}
		}
		// This check keeps the test from passing when the patterns match nothing.
		assertTrue("aapt packaged no resource", checked > 0);
	}
}
