/*
 * Entity subtype for an organization name. Its three constructors mirror the Entity ones and tag
 * the type field with the string that getType returns.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Organization  extends Entity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public Organization(int start, String organization) {
		super(start, organization);
		this.type = "ORGANIZATION";
		
	}

	public Organization(String organization, String from) {
		super(organization, from);
		this.type = "ORGANIZATION";
	}
	

	public Organization(int start, String value, String from) {
		super(start, value, from);
		this.type = "ORGANIZATION";
	}

	/**
	 * Returns the inherited value field.
	 */
	public String getOrganization() {
		return value;
	}
	
	@Override
	public String getType() {
		return "ORGANIZATION";
	}
}
