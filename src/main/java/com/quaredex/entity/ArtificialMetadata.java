/*
 * Holds one row of the artificial-data catalog CSV as nine string cells, one per entity category.
 * CSV2Metadata fills it by column position. ArtificialDataTagger reads each getter to feed the
 * matching term list, skipping the first row as a header. The class has no logic beyond get, set
 * and toString.
 */
package com.quaredex.entity;

import java.io.Serializable;

public class ArtificialMetadata implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * Column order comes from the names passed to setColumnMapping in CSV2Metadata, not from the
	 * order of these fields. There the sixth column maps to person_last_name and the seventh to
	 * software.
	 */
	private String abbreviation;

	 private String hardware;

	 private String location;

	 private String organization;

	 private String person_first_name;

	 private String software;

	 private String hacker;

	 private String person_last_name;

	 private String hacker_group;

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getHardware() {
		return hardware;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	/**
	 * The underscore names match the property names in that column mapping, so renaming these
	 * accessors must be matched there.
	 */
	public String getPerson_first_name() {
		return person_first_name;
	}

	public void setPerson_first_name(String person_first_name) {
		this.person_first_name = person_first_name;
	}

	public String getSoftware() {
		return software;
	}

	public void setSoftware(String software) {
		this.software = software;
	}

	public String getHacker() {
		return hacker;
	}

	public void setHacker(String hacker) {
		this.hacker = hacker;
	}

	public String getPerson_last_name() {
		return person_last_name;
	}

	public void setPerson_last_name(String person_last_name) {
		this.person_last_name = person_last_name;
	}

	public String getHacker_group() {
		return hacker_group;
	}

	public void setHacker_group(String hacker_group) {
		this.hacker_group = hacker_group;
	}

	@Override
	public String toString() {
		// Lists all nine fields; unset cells print as null.
		return "ArtificialMetadata [abbreviation=" + abbreviation + ", hardware=" + hardware + ", location=" + location
				+ ", organization=" + organization + ", person_first_name=" + person_first_name + ", software="
				+ software + ", hacker=" + hacker + ", person_last_name=" + person_last_name + ", hacker_group="
				+ hacker_group + "]";
	}


}
