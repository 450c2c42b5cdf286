/*
 * Wraps a request so that its body can be read twice. The stream from getInputStream copies every
 * byte it reads into an in-memory buffer. outputOnce then drains the rest of the body and swaps in
 * a stream over the buffered bytes. For the buffer to start at byte zero, all earlier reads must
 * go through getInputStream, not the wrapped request's stream; after outputOnce, readers see the
 * whole body from the start. close drops the buffer and the stream.
 */
package com.dornemex.eas.cp.common.web.filters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 缓存请求body的包装类: 检查时读过的body被保存下来, outputOnce() 读入其余部分,
 * 之后 getInputStream() 从第一个字节起重新提供完整的body, 供后续的处理使用
 */
public class ContentCachingRequestWrapper extends HttpServletRequestWrapper {

	private ByteArrayOutputStream cachedContent = new ByteArrayOutputStream();

	private ServletInputStream inputStream = null;

	private boolean cached = false;

	public ContentCachingRequestWrapper(HttpServletRequest request) {
		super(request);
	}

	@Override
	public ServletInputStream getInputStream() throws IOException {
		// Created lazily and then reused, so all readers before outputOnce share one copying
		// stream and the buffered bytes stay in body order.
		if (inputStream == null) {
			inputStream = new BodyInputStream(getRequest().getInputStream(), cachedContent);
		}
		return inputStream;
	}

	/**
	 * 读入body的其余部分, 此后从缓存中提供完整的body; 只执行一次
	 */
	public void outputOnce() throws IOException {
		if (cached) {
			return;
		}
		InputStream in = getInputStream();
		byte[] buffer = new byte[8192];
		// The loop body is empty on purpose: each read appends to cachedContent through the
		// copying stream, and that is all the loop is for.
		while (in.read(buffer) != -1) {
		}
		// Passing null as the copy target keeps replayed bytes from being appended to the buffer
		// again. Example: if 100 bytes of a 300-byte body were read earlier, the buffer ends with
		// all 300, and this stream starts again at byte 0.
		inputStream = new BodyInputStream(new ByteArrayInputStream(cachedContent.toByteArray()), null);
		// Without this flag, a second call would drain the replay stream and replace it with a
		// fresh one at byte 0.
		cached = true;
	}

	/**
	 * 释放缓存的body
	 */
	public void close() {
		// Drops both references so that the buffered body can be garbage-collected once the
		// request is done.
		cachedContent = null;
		inputStream = null;
	}

	/**
	 * 从source读取, 并把读到的字节复制到copy(可为null)
	 */
	private static class BodyInputStream extends ServletInputStream {
		private final InputStream source;
		private final OutputStream copy;
		private boolean finished = false;

		BodyInputStream(InputStream source, OutputStream copy) {
			this.source = source;
			this.copy = copy;
		}

		@Override
		public int read() throws IOException {
			int b = source.read();
			if (b == -1) {
				// finished becomes true only after the source reports end of stream, so isFinished
				// stays false until some read has returned -1.
				finished = true;
			} else if (copy != null) {
				copy.write(b);
			}
			return b;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			int n = source.read(b, off, len);
			if (n == -1) {
				finished = true;
			} else if (copy != null) {
				// Copies only the n bytes actually read, starting at off, not the len bytes
				// requested.
				copy.write(b, off, n);
			}
			return n;
		}

		@Override
		public boolean isFinished() {
			return finished;
		}

		@Override
		public boolean isReady() {
			// Readiness is not tracked, and setReadListener refuses, so this stream supports only
			// blocking reads.
			return true;
		}

		@Override
		public void setReadListener(ReadListener readListener) {
			throw new UnsupportedOperationException();
		}
	}
}
