/*
 * A plain bean of twenty String fields with a getter and setter each, and a toString that prints
 * them all. HistoricalDataTagger reads fifteen of them, date through time, in the order of its
 * columns(...) and tags them with DAT, HOU, LOC, AUT, ACT, TEC, CAT, TAR, URL, MAIL, IP, OTH, UNU,
 * WAR and TIM. It skips the first instance as the header row, so that instance holds the column
 * titles and not data.
 */
package com.quaredex.entity;

import java.io.Serializable;

/**
 * One row of the historical catalog CSV. CSV2Metadata fills the fields by column position; the
 * underscored field names are the property names given in its column mapping.
 */
public class HistoricalMetadata implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Like message, id, date_alert and completed, not read by HistoricalDataTagger.
	 */
	private String line;

	private String message;

	private String id;

	/**
	 * Not tagged; only date below goes into the DAT list.
	 */
	private String date_alert;

	private String date;

	private String hour;

	private String location;

	private String author;

	/**
	 * categoryTagger matches the prepared action against ACT tags but groups rows by the raw
	 * value, so with lower-casing on, "Phishing" and "phishing" both match yet form two separate
	 * groups.
	 */
	private String action;

	private String technique;

	/**
	 * Matched against CAT tags and grouped raw, the same way as action and technique.
	 */
	private String category;

	private String target;

	private String url;

	private String mail;

	/**
	 * Feeds the IP list; its cell is prepared like any other, so with special characters removed
	 * the dots of an address are stripped before it is stored.
	 */
	private String ip_rede;

	/**
	 * Tagged OTH, one of the kinds that informativenessText counts, together with DAT, HOU, TEC,
	 * UNU, WAR and TIM.
	 */
	private String other_terms;

	private String unusual_terms;

	private String warning_attack;

	/**
	 * Tagged TIM, the last of the fifteen codes.
	 */
	private String time;

	private String completed;

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate_alert() {
		return date_alert;
	}

	public void setDate_alert(String date_alert) {
		this.date_alert = date_alert;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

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

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getIp_rede() {
		return ip_rede;
	}

	public void setIp_rede(String ip_rede) {
		this.ip_rede = ip_rede;
	}

	public String getOther_terms() {
		return other_terms;
	}

	public void setOther_terms(String other_terms) {
		this.other_terms = other_terms;
	}

	public String getUnusual_terms() {
		return unusual_terms;
	}

	public void setUnusual_terms(String unusual_terms) {
		this.unusual_terms = unusual_terms;
	}

	public String getWarning_attack() {
		return warning_attack;
	}

	public void setWarning_attack(String warning_attack) {
		this.warning_attack = warning_attack;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCompleted() {
		return completed;
	}

	public void setCompleted(String completed) {
		this.completed = completed;
	}

	/**
	 * Prints every field in declaration order, a null one as "null".
	 */
	@Override
	public String toString() {
		return "HistoricalMetadata [line=" + line + ", message=" + message + ", id=" + id
				+ ", date_alert=" + date_alert + ", date=" + date + ", hour=" + hour + ", location=" + location
				+ ", author=" + author + ", action=" + action + ", technique=" + technique
				+ ", category=" + category + ", target=" + target + ", url=" + url + ", mail=" + mail
				+ ", ip_rede=" + ip_rede + ", other_terms=" + other_terms + ", unusual_terms=" + unusual_terms
				+ ", warning_attack=" + warning_attack + ", time=" + time + ", completed=" + completed + "]";
	}

}
