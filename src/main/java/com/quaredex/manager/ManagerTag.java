/*
 * Runs the whole tagging pipeline for one message and keeps each stage's output for callers to
 * read through getters. The historical tagger's tags feed the informativeness text and the
 * category counts. The artificial tagger's tags feed the name junction, whose groups then go, with
 * those same tags, to the heuristics. Regular-expression tags are computed on their own. Each
 * process call replaces every result, so the getters return null until process has run once and
 * afterwards reflect only the last message.
 */
package com.quaredex.manager;

import br.com.dralevio.nlcs.entities.Message;

import com.quaredex.entity.CategoryFrequency;
import com.quaredex.entity.Tag;
import com.quaredex.process.ArtificialDataTagger;
import com.quaredex.process.Heuristics;
import com.quaredex.process.HistoricalDataTagger;
import com.quaredex.process.NameJunction;
import com.quaredex.process.RegularExpressionDataTagger;

import java.io.File;
import java.util.ArrayList;

public class ManagerTag {

	private ArrayList<Tag> tagsFromHistoricalData;
	private ArrayList<Tag> tagsFromArtificialData;
	private ArrayList<Tag> regularExpressionData;
	private ArrayList<ArrayList<Tag>> fullNameData;

	/**
	 * Output of the heuristics pass, kept apart from fullNameData, which holds the NameJunction
	 * groups from before that pass.
	 */
	private ArrayList<ArrayList<Tag>> fullNames;

	private ArrayList<CategoryFrequency> categoryFrequencies;

	private String informativenessText;

	private String historicalCSVPath;

	private String artificialCSVPath;

	private String separador = File.separator;

	private HistoricalDataTagger historicalDataTagger;
	private ArtificialDataTagger artificialDataTagger;

	private RegularExpressionDataTagger regularExpressionTag;
	private NameJunction nameJunction;

	private Heuristics heuristics;


	/**
	 * Both catalog paths are relative to the working directory. The artificial catalog is read
	 * while its tagger is built, so if that file is missing the constructor fails with an
	 * UncheckedIOException. Both taggers get the same n-gram and normalization settings.
	 */
	public ManagerTag(int ngram, boolean tokenizer, boolean removeSpecialCharacter, boolean applyLowerCase) {
		this.historicalCSVPath= "csv"+separador+"Catalog2DH.csv";
		this.artificialCSVPath= "csv"+separador+"Catalog2DA.csv";

		this.historicalDataTagger = new HistoricalDataTagger(this.historicalCSVPath, ngram, tokenizer, removeSpecialCharacter, applyLowerCase);
		this.artificialDataTagger = new ArtificialDataTagger(this.artificialCSVPath, ngram, tokenizer, removeSpecialCharacter, applyLowerCase);

		this.regularExpressionTag = new RegularExpressionDataTagger();
		this.nameJunction = new NameJunction();
		this.heuristics = new Heuristics();
	}


	public void process(Message message) {
		this.tagsFromHistoricalData = this.historicalDataTagger.processTagger(message);
		this.informativenessText = this.historicalDataTagger.informativenessText(this.tagsFromHistoricalData);
		this.categoryFrequencies = this.historicalDataTagger.categoryTagger(this.tagsFromHistoricalData);
		
		this.tagsFromArtificialData = this.artificialDataTagger.processTagger(message);
		this.regularExpressionData = this.regularExpressionTag.processTagger(message);

		this.fullNameData = this.nameJunction.junction(message, this.tagsFromArtificialData);		
		this.fullNames = this.heuristics.process(this.fullNameData, this.tagsFromArtificialData, true);
	} 

	public ArrayList<Tag> getTagsFromHistoricalData() {
		return tagsFromHistoricalData;
	}


	public ArrayList<Tag> getTagsFromArtificialData() {
		return tagsFromArtificialData;
	}

	public ArrayList<Tag> getRegularExpressionData() {
		return regularExpressionData;
	}

	public ArrayList<CategoryFrequency> getCategoryFrequencies() {
		return categoryFrequencies;
	}

	public String getInformativenessText() {
		return informativenessText;
	}

	public ArrayList<ArrayList<Tag>> getFullNameData() {
		return fullNameData;
	}

	public ArrayList<ArrayList<Tag>> getFullNames() {
		return fullNames;
	}

}
