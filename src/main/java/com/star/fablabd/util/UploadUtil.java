package com.star.fablabd.util;

import com.lorrerix.family.httputil.ZCHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;

/**
 * Multipart upload of one image with some form fields.
 */
public class UploadUtil {

	private static final HttpClient HTTP_CLIENT = ZCHttpClient.createHttpsClient();

	/**
	 * Posts data as the JPEG file part fileField, plus each entry of params as a text field, and
	 * returns the reply body.
	 */
	public static String uploadFile(byte[] data, String fileField, String url,
			HashMap<String, String> params) throws IOException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.addBinaryBody(fileField, data, ContentType.create("image/jpeg"), "image.jpg");
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				builder.addTextBody(param.getKey(), param.getValue(),
						ContentType.create("text/plain", Consts.UTF_8));
			}
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(builder.build());
		HttpEntity entity = HTTP_CLIENT.execute(post).getEntity();
		return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
	}
}
