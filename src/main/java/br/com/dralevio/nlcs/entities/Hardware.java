/*
 * Entity subtype for a hardware name, with extra version and provider strings that are set through
 * setters.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Hardware extends Entity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	protected String version;
	
	protected String provider;

	public Hardware(int start, String hardwareName) {
		super(start, hardwareName);
		this.version = "";
		this.provider = "";
		this.type = "HARDWARE";
	}
	
	/**
	 * Unlike the first constructor, this one leaves version and provider null rather than setting
	 * them to empty strings.
	 */
	public Hardware(String hardwareName, String from) {
		super(hardwareName, from);
		this.type = "HARDWARE";
	}
	
	/**
	 * Also leaves version and provider null.
	 */
	public Hardware(int start, String value, String from) {
		super(start, value, from);
		this.type = "HARDWARE";
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	@Override
	public String getType() {
		return "HARDWARE";
	}
}
