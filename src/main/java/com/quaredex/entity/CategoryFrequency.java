/*
 * Carries one category result: the action and technique it sits under, the category label, an
 * occurrence count and a weight. HistoricalDataTagger.categoryTagger returns a list of these, and
 * ManagerTag keeps that list as its category frequencies for the last processed message.
 */
package com.quaredex.entity;

import java.io.Serializable;

public class CategoryFrequency implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action;

	private String technique;

	private String category;

	private int categoryFrequency;

	/**
	 * Set separately from categoryFrequency; nothing in this class derives one from the other or
	 * keeps them in step.
	 */
	private double categoryWeight;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTechnique() {
		return technique;
	}

	public void setTechnique(String technique) {
		this.technique = technique;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getCategoryFrequency() {
		return categoryFrequency;
	}

	public void setCategoryFrequency(int categoryFrequency) {
		this.categoryFrequency = categoryFrequency;
	}

	public double getCategoryWeight() {
		return categoryWeight;
	}

	public void setCategoryWeight(double categoryWeight) {
		this.categoryWeight = categoryWeight;
	}

	@Override
	public String toString() {
		return "CategoryFrequency [action=" + action + ", technique=" + technique + ", category=" + category
				+ ", categoryFrequency=" + categoryFrequency + ", categoryWeight=" + categoryWeight + "]";
	}

}
