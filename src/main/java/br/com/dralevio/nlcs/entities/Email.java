/*
 * Entity subtype for an email address. The address is kept as the inherited value, and every
 * constructor tags the type field with the string that getType returns.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Email extends Entity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public Email(int start, String email) {
		super(start, email);
		this.type = "EMAIL";
	}
	
	public Email(String email, String from) {
		super(email, from);
		this.type = "EMAIL";
	}
	
	public Email(int start, String email, String from) {
		super(start, email, from);
		this.type = "EMAIL";
	}
	
	/**
	 * Returns the inherited value field.
	 */
	public String getEmail() {
		return value;
	}

	@Override
	public String getType() {
		return "EMAIL";
	}

}
