/*
 * Holds the reply of an HTTP call and can be filled only through ResponseBuilder, because the
 * constructor is private.
 */
package com.qq.gdt.action.net.http;

import java.util.List;
import java.util.Map;

public class HttpResponse {
	private HttpRequest request;
	private int code;
	private String message;
	private Map<String, List<String>> headers;
	/**
	 * Gives the body and stream of the reply; HttpRequesterTest reads it for a 500 reply too.
	 */
	private HttpResponseData data;

	private HttpResponse() {
	}

	public HttpRequest getRequest() {
		return request;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public HttpResponseData getData() {
		return data;
	}

	public static class ResponseBuilder {
		/**
		 * The builder fills one instance and build returns that same object, so setters called
		 * after build still change the returned response.
		 */
		private final HttpResponse response = new HttpResponse();

		public ResponseBuilder setRequest(HttpRequest request) {
			response.request = request;
			return this;
		}

		public ResponseBuilder setCode(int code) {
			response.code = code;
			return this;
		}

		public ResponseBuilder setMessage(String message) {
			response.message = message;
			return this;
		}

		public ResponseBuilder setHeaders(Map<String, List<String>> headers) {
			response.headers = headers;
			return this;
		}

		public ResponseBuilder setData(HttpResponseData data) {
			response.data = data;
			return this;
		}

		public HttpResponse build() {
			return response;
		}
	}
}
