/*
 * Entity subtype for an abbreviation found in text. The text is kept as the inherited value, and
 * both constructors set the type field to the same tag that getType returns.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Abbreviation extends Entity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public Abbreviation(int start, String abbreviation) {
		super(start, abbreviation);
		this.type = "ABBREVIATON";
	}
	
	public Abbreviation(String abbreviation, String from) {
		super(abbreviation, from);
		this.type = "ABBREVIATON";
	}

	@Override
	public String getType() {
		return "ABBREVIATON";
	}

}
