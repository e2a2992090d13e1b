/*
 * Holds one alert as it moves through text processing. It carries the source text and its
 * normalized forms, sentence and token lists, timestamps, extracted entities, categories, authors,
 * techniques, actions and several spam-filter verdicts. Lists are filled through setters or
 * through the add methods, which create each list on first use. Once categories, target entities
 * and the three spam-filter fields are in place, setResults derives resultCategory,
 * resultSpamFilter and resultTarget from them. It does this through private no-argument methods
 * that overload the public setters of the same names.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String id;

	protected String alertId;
	
	protected String informationSource; 

	protected String alertSummary;
	
	protected String alertDescription;
	
	protected String normalizedAlertDescription;

	protected String normalizedAlertDescriptionWithoutStopWords;
	
	protected long createdAt;
	
	protected long gatheredAt;
	
	protected long initProcessedAt;
	
	protected long endProcessedAt;
	
	/**
	 * Filled by addCategory. setResultCategory groups these entries by name to average their
	 * weights.
	 */
	protected List<Category> categoriesList;
	
	protected String classification;
	
	/**
	 * Verdict from one spam check. The value "A" selects the looser rule in setResultSpamFilter,
	 * and any other value selects the stricter one.
	 */
	protected String classificationCheckSpamFilter;
	
	/**
	 * Filled by addAuthor, and searched by name in hasAuthor.
	 */
	protected List<Author> authorsList;
	
	/**
	 * The entities counted by setResultTarget, kept apart from the entities list that addEntity
	 * fills.
	 */
	protected List<Entity> target;
	
	protected List<Entity> entities; 
	
	protected String lang;
	
	protected List<String> sentences;
	
	protected List<String> tokens;
	
	protected List<String> normalizedTokens;
	
	protected List<String> normalizedTokensWithoutStopWords;
	
	protected List<AdditionalData> additionalData;
	
	/**
	 * Boxed, so these stay null until set, unlike the long timestamps, which default to 0.
	 */
	protected Integer confidence;
	
	protected Integer severity;
	
	protected List<String> idSimilars;
	
	protected SecurityMetadata securityMetadata;
	
	protected boolean clustered;
	
	/**
	 * Must hold an integer as text, because setResultSpamFilter parses it with Integer.valueOf and
	 * compares it with 3.
	 */
	protected String classificationHistoricalDataSpamFilter;
	
	protected String historicalDate;
	
	protected String historicalHour;
	
	protected String historicalTechnique;
	
	protected String historicalOtherTerms;
	
	protected String historicalUnusualTerms;
	
	protected String historicalWarningAttack;
	
	protected String historicalTime;
	
	protected List<Technique> techniquesList;
	
	protected List<Action> actionsList;
	
	protected String classificationDensitySpamFilter; 
	
	/**
	 * Either set directly or computed by setResults as "A" or "S".
	 */
	protected String resultSpamFilter;
	
	/**
	 * Name of the category with the highest mean weight, once setResults has run.
	 */
	protected String resultCategory;

	/**
	 * Most frequent value among the target entities, or "Undefined", once setResults has run.
	 */
	protected String resultTarget;
	
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public List<String> getSentences() {
		return sentences;
	}

	public void setSentences(List<String> sentences) {
		this.sentences = sentences;
	}

	public List<String> getTokens() {
		return tokens;
	}

	public void setTokens(List<String> tokens) {
		this.tokens = tokens;
	}

	public List<String> getNormalizedTokens() {
		return normalizedTokens;
	}

	public void setNormalizedTokens(List<String> normalizedTokens) {
		this.normalizedTokens = normalizedTokens;
	}

	public String getInformationSource() {
		return informationSource;
	}

	public void setInformationSource(String informationSource) {
		this.informationSource = informationSource;
	}

	public String getAlertSummary() {
		return alertSummary;
	}

	public void setAlertSummary(String alertSummary) {
		this.alertSummary = alertSummary;
	}

	public String getAlertDescription() {
		return alertDescription;
	}

	public void setAlertDescription(String alertDescription) {
		this.alertDescription = alertDescription;
	}

	public String getNormalizedAlertDescription() {
		return normalizedAlertDescription;
	}

	public void setNormalizedAlertDescription(String normalizedAlertDescription) {
		this.normalizedAlertDescription = normalizedAlertDescription;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public long getGatheredAt() {
		return gatheredAt;
	}

	public void setGatheredAt(long gatheredAt) {
		this.gatheredAt = gatheredAt;
	}

	public long getInitProcessedAt() {
		return initProcessedAt;
	}

	public void setInitProcessedAt(long initProcessedAt) {
		this.initProcessedAt = initProcessedAt;
	}

	public long getEndProcessedAt() {
		return endProcessedAt;
	}

	public void setEndProcessedAt(long endProcessedAt) {
		this.endProcessedAt = endProcessedAt;
	}
	
	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public List<Entity> getTarget() {
		return target;
	}

	public void setTarget(List<Entity> target) {
		this.target = target;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public void setEntities(List<Entity> list) {
		this.entities = list;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getNormalizedAlertDescriptionWithoutStopWords() {
		return normalizedAlertDescriptionWithoutStopWords;
	}

	public void setNormalizedAlertDescriptionWithoutStopWords(
			String normalizedAlertDescriptionWithoutStopWords) {
		this.normalizedAlertDescriptionWithoutStopWords = normalizedAlertDescriptionWithoutStopWords;
	}

	public List<String> getNormalizedTokensWithoutStopWords() {
		return normalizedTokensWithoutStopWords;
	}

	public void setNormalizedTokensWithoutStopWords(
			List<String> normalizedTokensWithoutStopWords) {
		this.normalizedTokensWithoutStopWords = normalizedTokensWithoutStopWords;
	}

	public List<AdditionalData> getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(List<AdditionalData> additionalData) {
		this.additionalData = additionalData;
	}

	public Integer getConfidence() {
		return confidence;
	}

	public void setConfidence(Integer confidence) {
		this.confidence = confidence;
	}

	public Integer getSeverity() {
		return severity;
	}

	public void setSeverity(Integer severity) {
		this.severity = severity;
	}
	
	public String getClassificationCheckSpamFilter() {
		return classificationCheckSpamFilter;
	}

	public void setClassificationCheckSpamFilter(
			String classificationCheckSpamFilter) {
		this.classificationCheckSpamFilter = classificationCheckSpamFilter;
	}

	public List<String> getIdSimilars() {
		return idSimilars;
	}

	public void setIdSimilars(List<String> idSimilars) {
		this.idSimilars = idSimilars;
	}

	public SecurityMetadata getSecurityMetadata() {
		return securityMetadata;
	}

	public void setSecurityMetadata(SecurityMetadata securityMetadata) {
		this.securityMetadata = securityMetadata;
	}

	public boolean isClustered() {
		return clustered;
	}

	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}

	public List<Technique> getTechniquesList() {
		return techniquesList;
	}

	public void setTechniquesList(List<Technique> techniquesList) {
		this.techniquesList = techniquesList;
	}

	public List<Category> getCategoriesList() {
		return categoriesList;
	}

	public void setCategoriesList(List<Category> categoriesList) {
		this.categoriesList = categoriesList;
	}

	public List<Author> getAuthorsList() {
		return authorsList;
	}

	public void setAuthorsList(List<Author> authorsList) {
		this.authorsList = authorsList;
	}

	public String getClassificationHistoricalDataSpamFilter() {
		return classificationHistoricalDataSpamFilter;
	}

	public void setClassificationHistoricalDataSpamFilter(
			String classificationHistoricalDataSpamFilter) {
		this.classificationHistoricalDataSpamFilter = classificationHistoricalDataSpamFilter;
	}

	public String getHistoricalDate() {
		return historicalDate;
	}

	public void setHistoricalDate(String historicalDate) {
		this.historicalDate = historicalDate;
	}

	public String getHistoricalHour() {
		return historicalHour;
	}

	public void setHistoricalHour(String historicalHour) {
		this.historicalHour = historicalHour;
	}

	public String getHistoricalTechnique() {
		return historicalTechnique;
	}

	public void setHistoricalTechnique(String historicalTechnique) {
		this.historicalTechnique = historicalTechnique;
	}

	public String getHistoricalOtherTerms() {
		return historicalOtherTerms;
	}

	public void setHistoricalOtherTerms(String historicalOtherTerms) {
		this.historicalOtherTerms = historicalOtherTerms;
	}

	public String getHistoricalUnusualTerms() {
		return historicalUnusualTerms;
	}

	public void setHistoricalUnusualTerms(String historicalUnusualTerms) {
		this.historicalUnusualTerms = historicalUnusualTerms;
	}

	public String getHistoricalWarningAttack() {
		return historicalWarningAttack;
	}

	public void setHistoricalWarningAttack(String historicalWarningAttack) {
		this.historicalWarningAttack = historicalWarningAttack;
	}

	public String getHistoricalTime() {
		return historicalTime;
	}

	public void setHistoricalTime(String historicalTime) {
		this.historicalTime = historicalTime;
	}

	public List<Action> getActionsList() {
		return actionsList;
	}

	public void setActionsList(List<Action> actionsList) {
		this.actionsList = actionsList;
	}

	public String getClassificationDensitySpamFilter() {
		return classificationDensitySpamFilter;
	}

	public void setClassificationDensitySpamFilter(
			String classificationDensitySpamFilter) {
		this.classificationDensitySpamFilter = classificationDensitySpamFilter;
	}

	public String getResultSpamFilter() {
		return resultSpamFilter;
	}

	/**
	 * Sets the value directly. A later setResults call overwrites it through the private overload.
	 */
	public void setResultSpamFilter(String resultSpamFilter) {
		this.resultSpamFilter = resultSpamFilter;
	}
	
	/**
	 * Starts from "S" and upgrades to "A". When the check verdict is "A", a historical score of at
	 * least 3 or a density verdict of "A" is enough; otherwise both are needed. Example:
	 * historical "4" with density "S" gives "A" if the check verdict is "A", and "S" for any other
	 * check verdict.
	 */
	private void setResultSpamFilter() {
		// A null or non-numeric historical field throws here, before resultSpamFilter changes. The
		// check verdict must be non-null, and density is read only when the score alone does not
		// settle the result.
		int historicalDataSpam = Integer.valueOf(classificationHistoricalDataSpamFilter);
		this.resultSpamFilter = "S";
		if(classificationCheckSpamFilter.equals("A")) {
			if(historicalDataSpam >= 3
					|| classificationDensitySpamFilter.equals("A")) {
				this.resultSpamFilter = "A";
			} 
		} else {
			if(historicalDataSpam >= 3
					&& classificationDensitySpamFilter.equals("A")) {
				this.resultSpamFilter = "A";
			} 
		}
	}

	public String getResultCategory() {
		return resultCategory;
	}

	/**
	 * Sets the value directly. A later setResults call may overwrite it through the private
	 * overload.
	 */
	public void setResultCategory(String resultCategory) {
		this.resultCategory = resultCategory;
	}

	/**
	 * Groups categories by name and keeps the one with the highest mean weight. resultCategory
	 * is not reset, so it keeps its earlier value when the list is null or empty, or when no
	 * weight is above 0.
	 */
	private void setResultCategory() {
		// countMap holds how many entries each name has had, and weightMap holds the running mean
		// weight for that name.
		HashMap<String, Integer> countMap = new HashMap<String, Integer>();
		HashMap<String, Double> weightMap = new HashMap<String, Double>();
		String category;
		Double weight;
		Double weightMax = 0.0;
		
		if(this.categoriesList != null) {
			for(Category c : this.categoriesList) {
				category = c.getCategory();
				// Each category in the list needs a numeric weight. A null or non-numeric weight
				// makes Double.valueOf throw and stops the whole computation.
				weight = Double.valueOf(c.getWeight());
				if(!countMap.containsKey(category)) {
					countMap.put(category, 1);
					weightMap.put(category, weight);
				} else {
					// A repeat moves the stored mean towards its own weight. Weights 0.8, 0.6 and
					// 0.4 for one name give 0.8, then 0.7, then 0.6.
					countMap.put(category, countMap.get(category) + 1);			
					weightMap.put(category, weightMap.get(category) + (weight - weightMap.get(category)) / countMap.get(category));			
				}
			}
		
			// Strict > means the first name met at an equal maximum wins, and HashMap order
			// decides which comes first. Example: A with 0.9 and 0.5 (mean 0.7) beats B with 0.6.
			for(Map.Entry<String, Double> e : weightMap.entrySet()) {
				if(e.getValue() > weightMax) {
					weightMax = e.getValue();
					this.resultCategory = e.getKey();
				}
			}
		}
	}	

	public String getResultTarget() {
		return resultTarget;
	}

	/**
	 * Sets the value directly. A later setResults call overwrites it through the private overload.
	 */
	public void setResultTarget(String resultTarget) {
		this.resultTarget = resultTarget;
	}

	/**
	 * Resets resultTarget to "Undefined", then picks the most frequent value among the target
	 * entities, counting exact, case-sensitive matches. Example: values srv1, srv2, srv1 give
	 * counts 2 and 1, so the result is srv1. A null or empty list keeps "Undefined".
	 */
	private void setResultTarget() {
		HashMap<String, Integer> countMap = new HashMap<String, Integer>();
		String entityValue;
		int maxValue = 0;
		this.resultTarget = "Undefined";

		if(this.target != null) {
			for(Entity e : this.target) {
				entityValue = e.getValue();
				if(!countMap.containsKey(entityValue)) {
					countMap.put(entityValue, 1);						
				} else {
					countMap.put(entityValue, countMap.get(entityValue) + 1);								
				}
			}
		
			// Starting the maximum at 0 lets any counted value replace the default. Among equal
			// counts, whichever value the HashMap yields first wins.
			for(Map.Entry<String, Integer> e : countMap.entrySet()) {
				if(e.getValue() > maxValue) {
					maxValue = e.getValue();
					this.resultTarget = e.getKey();
				}
			}
		}
	}
	
	/**
	 * Creates the list on first call, so callers need not set it beforehand. Duplicate ids are
	 * kept.
	 */
	public void addIdSimilars(String id) {
		if(idSimilars == null)
			idSimilars = new ArrayList<String>();
		
		idSimilars.add(id);
	}
	
	public void addCategory(Category category) {
		if(categoriesList == null)
			categoriesList = new ArrayList<Category>();
		
		categoriesList.add(category);
	}
	
	/**
	 * Appends without checking hasEntity, so the same value can end up in the list twice.
	 */
	public void addEntity(Entity entity) {
		if(entities == null) {
			entities = new ArrayList<Entity>();
		}
		entities.add(entity);
	}
	
	/**
	 * Compares values ignoring case through toLowerCase. The entities list must be non-null, and
	 * so must every value compared, or a NullPointerException is thrown.
	 */
	private boolean hasEntity(Entity entity) {
		for(Entity e : entities) {
			if(e.getValue().toLowerCase().equals(entity.getValue().toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	public void addAuthor(Author author) {
		if(authorsList == null) {
			authorsList = new ArrayList<Author>();
		}
		authorsList.add(author);
	}
	
	/**
	 * Same case-insensitive test as hasEntity, applied to author names. authorsList must be
	 * non-null.
	 */
	private boolean hasAuthor(Author author) {
		for(Author a : authorsList) {
			if(a.getAuthor().toLowerCase().equals(author.getAuthor().toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	public void addTechnique(Technique technique) {
		if(techniquesList == null) {
			techniquesList = new ArrayList<Technique>();
		}
		techniquesList.add(technique);
	}
	
	public void addAction(Action action) {
		if(actionsList == null) {
			actionsList = new ArrayList<Action>();
		}
		actionsList.add(action);
	}
	
	/**
	 * Runs the three derivations in turn. They share no state, but if setResultSpamFilter throws,
	 * setResultTarget never runs, while resultCategory has already been updated.
	 */
	public void setResults() {

		setResultCategory();
		setResultSpamFilter();
		setResultTarget();
	}

	/**
	 * Labels classificationCheckSpamFilter as classificationOfMessageFilter and the historical
	 * spam field as informativenessHistoricalData. It leaves out the processing times, the density
	 * verdict and the three result fields.
	 */
	@Override
	public String toString() {
		return "Message [id=" + id + ", alertId=" + alertId
				+ ", informationSource=" + informationSource
				+ ", alertSummary=" + alertSummary + ", alertDescription="
				+ alertDescription + ", normalizedAlertDescription="
				+ normalizedAlertDescription
				+ ", normalizedAlertDescriptionWithoutStopWords="
				+ normalizedAlertDescriptionWithoutStopWords + ", createdAt="
				+ createdAt + ", gatheredAt=" + gatheredAt
				+ ", categoriesList=" + categoriesList + ", classification="
				+ classification + ", classificationOfMessageFilter="
				+ classificationCheckSpamFilter + ", authorsList=" + authorsList
				+ ", target=" + target + ", entities=" + entities + ", lang="
				+ lang + ", sentences=" + sentences + ", tokens=" + tokens
				+ ", normalizedTokens=" + normalizedTokens
				+ ", normalizedTokensWithoutStopWords="
				+ normalizedTokensWithoutStopWords + ", additionalData="
				+ additionalData + ", confidence=" + confidence + ", severity="
				+ severity + ", idSimilars=" + idSimilars
				+ ", securityMetadata=" + securityMetadata + ", clustered="
				+ clustered + ", informativenessHistoricalData="
				+ classificationHistoricalDataSpamFilter + ", historicalDate="
				+ historicalDate + ", historicalHour=" + historicalHour
				+ ", historicalTechnique=" + historicalTechnique
				+ ", historicalOtherTerms=" + historicalOtherTerms
				+ ", historicalUnusualTerms=" + historicalUnusualTerms
				+ ", historicalWarningAttack=" + historicalWarningAttack
				+ ", historicalTime=" + historicalTime + ", techniquesList="
				+ techniquesList + ", actionsList=" + actionsList + "]";
	}	
}
