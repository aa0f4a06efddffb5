/*
 * Feeds one record with no list fields to both investor parsers. Each result must carry the name
 * and empty, non-null project, partner and industry lists.
 */
package com.lorrerix.family.parser.investor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;

public class InvestorParsersTest {

	/**
	 * location is a JSON string holding "{}", not an object.
	 */
	private static final String PLAIN = "{\"investorId\":\"inv9\",\"name\":\"新基金\",\"logoUrl\":\"\","
			+ "\"introduction\":\"\",\"brief\":\"\",\"location\":\"{}\"}";

	@Test
	public void recordsWithoutListsParseToEmptyLists() throws Exception {
		for (InvestorBasicInfoEntity e : new InvestorBasicInfoEntity[] { new InvestorBasicInfoParser().parse(PLAIN),
				new InvestorDetailInfoParser().parse(PLAIN) }) {
			assertEquals("新基金", e.getName());
			assertEquals(0, e.getInvestProjects().size());
			assertEquals(0, e.getInvestPartners().size());
			assertEquals(0, e.getConcernedIndustries().size());
		}
	}
}
