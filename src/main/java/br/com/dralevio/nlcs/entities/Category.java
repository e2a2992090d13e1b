/*
 * Carries one category label for a message. It holds the label, its source, and a weight and sum
 * of frequencies, all as text. Message.addCategory collects these objects, and
 * Message.setResultCategory groups them by label to pick one.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	private String category;
	
	private String from;
	
	/**
	 * Kept as text, but Message.setResultCategory parses it with Double.valueOf, so it must hold a
	 * number such as "0.8" by the time that runs.
	 */
	private String weight;
	
	private String sumFrequencies;
	
	private String type;
	
	/**
	 * Leaves weight and sumFrequencies null, so a category built this way cannot take part in
	 * Message.setResultCategory.
	 */
	public Category(String category, String from) {
		this.category = category;
		this.from = from;
		this.type = "CATEGORY";
	}
	
	public Category(String category, String from, String weight) {
		this.category = category;
		this.from = from;
		this.weight = weight;
		this.type = "CATEGORY";
	}
	
	public Category(String category, String from, String weight, String sumFrequencies) {
		this.category = category;
		this.from = from;
		this.weight = weight;
		this.sumFrequencies = sumFrequencies;
		this.type = "CATEGORY";
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getSumFrequencies() {
		return sumFrequencies;
	}

	public void setSumFrequencies(String sumFrequencies) {
		this.sumFrequencies = sumFrequencies;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
