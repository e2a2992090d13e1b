/*
 * Entity subtype for a person's name, optionally marked through NameType as a first, last or full
 * name. Each constructor tags the type field with the string that getType returns.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Person extends Entity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public enum NameType {
		FIRSTNAME, LASTNAME, FULLNAME
	};
	
	private NameType nameType;
	
	public Person(int start, String name) {
		super(start, name);
		this.type = "PERSON";
	}

	/**
	 * Leaves start at 0 and nameType null.
	 */
	public Person(String name, String from) {
		super(name, from);
		this.type = "PERSON";
	}
	

	/**
	 * Leaves start at 0, so getStop equals the name's length.
	 */
	public Person(String name, String from, NameType type) {
		super(name, from);
		this.nameType = type;
		this.type = "PERSON";
	}
	

	/**
	 * nameType stays null until setNameType is called.
	 */
	public Person(int start, String name, String from) {
		super(start, name, from);
		this.type = "PERSON";
	}

	public String getName() {
		return value;
	}
	
	public NameType getNameType() {
		return nameType;
	}

	public void setNameType(NameType nameType) {
		this.nameType = nameType;
	}
	
	@Override
	public String getType() {
		return "PERSON";
	}
	
}
