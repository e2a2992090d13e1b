package com.quaredex.process;

import br.com.dralevio.nlcs.entities.Message;

import com.quaredex.entity.CategoryFrequency;
import com.quaredex.entity.HistoricalMetadata;
import com.quaredex.entity.Tag;
import com.quaredex.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tags a message by looking up each of its n-grams in lists built from the historical catalog, one
 * list per column, and tells how informative and of which categories the tagged message is.
 */
public class HistoricalDataTagger {

	// Códigos das colunas etiquetadas, na ordem de columns(...)
	private static final String[] CODES = {"DAT", "HOU", "LOC", "AUT", "ACT", "TEC", "CAT", "TAR", "URL", "MAIL", "IP", "OTH", "UNU", "WAR", "TIM"};

	// The kinds that Message keeps as historical* fields.
	private static final List<String> INFORMATIVE_CODES = Arrays.asList("DAT", "HOU", "TEC", "OTH", "UNU", "WAR", "TIM");

	private ArrayList<ArrayList<String>> lists;

	private int ngram;
	private boolean tokenizer;
	private boolean removeSpecialCharacter;
	private boolean applyLowerCase;

	private List<HistoricalMetadata> metadatas;


	public HistoricalDataTagger(String path, int ngram, boolean tokenizer, boolean removeSpecialCharacter, boolean applyLowerCase) {

		this.ngram = ngram;
		this.tokenizer = tokenizer;
		this.removeSpecialCharacter = removeSpecialCharacter;
		this.applyLowerCase = applyLowerCase;

		this.metadatas = new CSV2Metadata().convert2HistoricalMetada(path);

		this.lists = new ArrayList<ArrayList<String>>();
		for (int c = 0; c < CODES.length; c++)
			this.lists.add(new ArrayList<String>());
		// Row 0 is the header.
		for (int i = 1; i < this.metadatas.size(); i++) {
			String[] cells = columns(this.metadatas.get(i));
			for (int c = 0; c < CODES.length; c++)
				Util.cleanCellArtificialData(prepare(cells[c]), this.lists.get(c));
		}
	}

	private static String[] columns(HistoricalMetadata m) {
		return new String[] {m.getDate(), m.getHour(), m.getLocation(), m.getAuthor(), m.getAction(), m.getTechnique(), m.getCategory(),
				m.getTarget(), m.getUrl(), m.getMail(), m.getIp_rede(), m.getOther_terms(), m.getUnusual_terms(), m.getWarning_attack(), m.getTime()};
	}

	/**
	 * Single spaces, then no special characters and lower case as the flags say.
	 */
	private String prepare(String text) {
		text = Util.removeWhitespace(text);
		if (this.removeSpecialCharacter)
			text = Util.removeSpecialCharacter(text);
		if (this.applyLowerCase)
			text = text.toLowerCase();
		return text;
	}

	/**
	 * Tags come out grouped by n-gram size in ascending order, then in column order.
	 */
	public ArrayList<Tag> processTagger(Message message) {
		ArrayList<Tag> tagList = new ArrayList<Tag>();

		// The token list prints as "[a, b, c]"; without brackets and commas it splits like text.
		String text = this.tokenizer ? message.getTokens().toString().replaceAll("[\\[\\],]*", "") : message.getAlertDescription();
		text = prepare(text);

		for (int i = 1; i <= this.ngram; i++) {
			if (i > text.split(" ").length)
				break;
			for (String s : Util.ngrams(i, text)) {
				for (int c = 0; c < CODES.length; c++) {
					if (Collections.binarySearch(this.lists.get(c), s) >= 0) {
						Tag tag = new Tag();
						tag.setContent(s);
						tag.setMetadata(CODES[c]);
						tag.setNgramSize(i);
						tagList.add(tag);
					}
				}
			}
		}
		return tagList;
	}

	/**
	 * How many of the informative kinds the tags hold, as a decimal string.
	 */
	public String informativenessText(ArrayList<Tag> tags) {
		int count = 0;
		for (String code : INFORMATIVE_CODES) {
			if (Util.hasTag(tags, code, null))
				count++;
		}
		return String.valueOf(count);
	}

	/**
	 * The catalog rows whose action, technique or category was tagged, grouped by those three
	 * values in first-seen order. The weight is the share of the matching rows.
	 */
	public ArrayList<CategoryFrequency> categoryTagger(ArrayList<Tag> tags) {
		ArrayList<CategoryFrequency> frequencies = new ArrayList<CategoryFrequency>();
		int matches = 0;
		for (int i = 1; i < this.metadatas.size(); i++) {
			HistoricalMetadata row = this.metadatas.get(i);
			if (Util.hasTag(tags, "ACT", prepare(row.getAction())) || Util.hasTag(tags, "TEC", prepare(row.getTechnique()))
					|| Util.hasTag(tags, "CAT", prepare(row.getCategory()))) {
				matches++;
				CategoryFrequency frequency = null;
				for (CategoryFrequency f : frequencies) {
					if (f.getAction().equals(row.getAction()) && f.getTechnique().equals(row.getTechnique()) && f.getCategory().equals(row.getCategory()))
						frequency = f;
				}
				if (frequency == null) {
					frequency = new CategoryFrequency();
					frequency.setAction(row.getAction());
					frequency.setTechnique(row.getTechnique());
					frequency.setCategory(row.getCategory());
					frequencies.add(frequency);
				}
				frequency.setCategoryFrequency(frequency.getCategoryFrequency() + 1);
			}
		}
		for (CategoryFrequency f : frequencies)
			f.setCategoryWeight((double) f.getCategoryFrequency() / matches);
		return frequencies;
	}
}
