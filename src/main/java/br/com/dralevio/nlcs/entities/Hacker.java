/*
 * Entity subtype for a named actor found in text. The three constructors mirror the Entity ones,
 * and each sets the type field to the tag that getType returns.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Hacker extends Entity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public Hacker(int start, String hackerName) {
		super(start, hackerName);
		this.type = "HACKER";
	}
	
	public Hacker(String hackerName, String from) {
		super(hackerName, from);
		this.type = "HACKER";
	}
	
	public Hacker(int start, String value, String from) {
		super(start, value, from);
		this.type = "HACKER";
	}

	@Override
	public String getType() {
		return "HACKER";
	}

}
