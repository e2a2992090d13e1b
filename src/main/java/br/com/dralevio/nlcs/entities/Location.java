/*
 * Entity subtype for a place name. It can be tagged through its nested Type enum as a city, state
 * or country.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Location  extends Entity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public enum Type {
		CITY, STATE, COUNTRY
	};
	
	private Type locationType;
	
	/**
	 * Takes no Type, so locationType stays null until setLocationType is called.
	 */
	public Location(int start, String location, String from) {
		super(start, location, from);
		this.type = "LOCATION";
	}

	/**
	 * Leaves from null.
	 */
	public Location(int start, String location, Type type) {
		super(start, location);
		this.locationType = type;
		this.type = "LOCATION";
	}

	/**
	 * Leaves start at 0.
	 */
	public Location(String location, Type type, String from) {
		super(location, from);
		this.locationType = type;
		this.type = "LOCATION";
	}
	
	public Location(int start, String location, Type type, String from) {
		super(start, location, from);
		this.locationType = type;
		this.type = "LOCATION";
	}
	
	public String getLocation() {
		return value;
	}

	public Type getLocationType() {
		return locationType;
	}

	public void setLocationType(Type locationType) {
		this.locationType = locationType;
	}

	@Override
	public String getType() {
		return "LOCATION";
	}
}
