package com.lorrerix.family.http;

import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;

import java.io.IOException;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

/**
 * A request contract built on NameValuePair varargs. The httputil package has an interface with
 * the same name that takes a Header and a string body instead. The two cannot be swapped for each
 * other, so check which one an import refers to. The parameters may be empty.
 */
public interface HttpApi {

    /**
     * 创建HttpGet
     *
     * @param uri
     * @param parameters
     * @return
     */
    public HttpGet createHttpGet(String uri, NameValuePair... parameters);

    /**
     * 创建HttpPost
     *
     * @param uri
     * @param parameters
     * @return
     */
    public HttpPost createHttpPost(String uri, NameValuePair... parameters);

    /**
     * HttpGet请求
     *
     * @param uri
     * @param parameters
     * @return
     * @throws CredentialsException
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public String doHttpGet(String uri, NameValuePair... parameters) throws CredentialsException,
            ParseException, BaseException, IOException;

    /**
     * HttpPost请求
     *
     * @param uri
     * @param parameters
     * @return
     * @throws CredentialsException
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public String doHttpPost(String uri, NameValuePair... parameters) throws CredentialsException,
            ParseException, BaseException, IOException;

}
