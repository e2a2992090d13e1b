/*
 * Abstract base for spans picked out of message text. Each span has a start offset, its text value
 * and a source. Subclasses set the type field in their constructors and return the same tag from
 * getType.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public abstract class Entity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	protected int start;
	
	protected String value;
	
	protected String from;
	
	protected String type;
	
	public Entity(int start, String value) {
		this.start = start;
		this.value = value;
	}
	
	/**
	 * The start offset stays 0 here, so getStop returns just the length of the value.
	 */
	public Entity(String value, String from) {
		this.value = value;
		this.from = from;
	}
	
	public Entity(int start, String value, String from) {
		this.start = start;
		this.value = value;
		this.from = from;
	}

	public int getStart() {
		return start;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Gives the exclusive end offset. For example, start 10 with value "abc" gives 13. The value
	 * must be non-null.
	 */
	public int getStop() {
		return start + value.length();
	}
	
	public abstract String getType();

	public String getFrom() {
		return from;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setFrom(String from) {
		this.from = from;
	}
	
}
