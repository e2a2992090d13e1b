package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

/**
 * Entity tagged SOFTWARE, found by the software model and dictionary.
 */
public class Software extends Entity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public Software(int start, String softwareName) {
		super(start, softwareName);
		this.type = "SOFTWARE";
	}

	@Override
	public String getType() {
		return "SOFTWARE";
	}
}
