package com.lorrerix.family.httputil;

import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;

import java.io.IOException;

import org.apache.http.Header;

/**
 * HttpApi提供的HttpGet，HttpPost请求接口
 */
public interface HttpApi {

	/**
	 * HttpGet请求
	 * 
	 * @param uri
	 * @param header
	 * @param data
	 * @return
	 * @throws CredentialsException
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public String doHttpGet(String uri, Header header, String data)
			throws CredentialsException, ParseException, BaseException,
			IOException;

	/**
	 * HttpPost请求
	 * 
	 * @param uri
	 * @param header
	 * @param data
	 * @return
	 * @throws CredentialsException
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public String doHttpPost(String uri, Header header, String data)
			throws CredentialsException, ParseException, BaseException,
			IOException;

}
