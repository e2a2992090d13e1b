package com.quaredex.entity;

import java.io.Serializable;

/**
 * A piece of a message found in a catalog: its content, a short code of what it is (metadata) and
 * how many words it has.
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;

	private String metadata;

	private int ngramSize;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMetadata() {
		return metadata;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

	public int getNgramSize() {
		return ngramSize;
	}

	public void setNgramSize(int ngramSize) {
		this.ngramSize = ngramSize;
	}

	@Override
	public String toString() {
		return "Tag [content=" + content + ", metadata=" + metadata + ", ngramSize=" + ngramSize + "]";
	}

}
