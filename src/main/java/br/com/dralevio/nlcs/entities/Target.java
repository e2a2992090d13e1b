/*
 * Entity subtype tagged TARGET. Lists of entities like these fill Message.target, where
 * setResultTarget counts their values.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Target extends Entity implements Serializable {

	private static final long serialVersionUID = 1L;

	public Target(int start, String value) {
		super(start, value);
		this.type = "TARGET";
	}
	
	public Target(String value, String from) {
		super(value, from);
		this.type = "TARGET";
	}
	
	public Target(int start, String value, String from) {
		super(start, value, from);
		this.type = "TARGET";
	}

	@Override
	public String getType() {
		return "TARGET";
	}

}
