/*
 * Finds catalog terms in a message's text and labels each hit with one of nine category codes. The
 * constructor loads the artificial catalog CSV once. Each processTagger call turns the rows into
 * nine term lists and normalizes them with the same special-character and case settings applied to
 * the message. It then builds word n-grams of sizes 1 up to ngram and binary-searches each n-gram
 * in every list. An n-gram found in several lists yields one Tag per list, and a repeated n-gram
 * yields repeated tags.
 */
package com.quaredex.process;

import br.com.dralevio.nlcs.entities.Message;

import com.quaredex.entity.ArtificialMetadata;
import com.quaredex.entity.Tag;
import com.quaredex.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtificialDataTagger {

	private ArrayList<String> abbreviationList;
	private ArrayList<String> hardwareList;	
	private ArrayList<String> locationList;
	private ArrayList<String> organizationList;	
	private ArrayList<String> firstNameList;	
	private ArrayList<String> softwareList;	
	private ArrayList<String> hackerList;
	private ArrayList<String> lastNameList;
	private ArrayList<String> hackerGroupList;

	/**
	 * Largest n-gram size tried; a value below 1 makes the search loop run zero times, so no tags
	 * are returned.
	 */
	private int ngram;
	private boolean tokenizer;
	private boolean removeSpecialCharacter;
	private boolean applyLowerCase;
	private CSV2Metadata csv2Metadata;

	private List<ArtificialMetadata> metadatas;


	public ArtificialDataTagger(String path, int ngram, boolean tokenizer, boolean removeSpecialCharacter, boolean applyLowerCase) {

		this.ngram = ngram;
		this.tokenizer = tokenizer;
		this.removeSpecialCharacter = removeSpecialCharacter;
		this.applyLowerCase = applyLowerCase;
		
		this.abbreviationList= new ArrayList<String>();
		this.hardwareList= new ArrayList<String>();		
		this.locationList= new ArrayList<String>();
		this.organizationList= new ArrayList<String>();
		this.firstNameList= new ArrayList<String>();		
		this.softwareList= new ArrayList<String>();
		this.hackerList= new ArrayList<String>();
		this.lastNameList= new ArrayList<String>();
		this.hackerGroupList= new ArrayList<String>();

		this.csv2Metadata = new CSV2Metadata();
		// Rows are read once here, header row included, and every later fillList call reads from
		// them.
		this.metadatas = csv2Metadata.convert2ArtificialMetada(path);

	}

	private void fillList() {		
		for(int i=0; i<this.metadatas.size(); i++) {
			// Index 0 is the header because CSV2Metadata does not skip it, so a file with only a
			// header appends nothing to any list.
			if (i>0) { //inicia com 1 por causa do cabeçalho 
				Util.cleanCellArtificialData(this.metadatas.get(i).getAbbreviation(), this.abbreviationList);
				Util.cleanCellArtificialData(this.metadatas.get(i).getHardware(), this.hardwareList);				
				Util.cleanCellArtificialData(this.metadatas.get(i).getLocation(), this.locationList);
				Util.cleanCellArtificialData(this.metadatas.get(i).getOrganization(), this.organizationList);
				Util.cleanCellArtificialData(this.metadatas.get(i).getPerson_first_name(), this.firstNameList);
				Util.cleanCellArtificialData(this.metadatas.get(i).getSoftware(), this.softwareList);
				Util.cleanCellArtificialData(this.metadatas.get(i).getHacker(), this.hackerList);
				Util.cleanCellArtificialData(this.metadatas.get(i).getPerson_last_name(), this.lastNameList);
				Util.cleanCellArtificialData(this.metadatas.get(i).getHacker_group(), this.hackerGroupList);
			}
		}


		//padroniza todos itens dentro da lista com as configurações de caracteres especiais e caixa alta ou baixa dos caracteres
		this.abbreviationList = Util.normalizer(this.abbreviationList, this.removeSpecialCharacter, this.applyLowerCase);
		this.hardwareList = Util.normalizer(this.hardwareList, this.removeSpecialCharacter, this.applyLowerCase);
		this.locationList = Util.normalizer(this.locationList, this.removeSpecialCharacter, this.applyLowerCase);
		this.organizationList = Util.normalizer(this.organizationList, this.removeSpecialCharacter, this.applyLowerCase);

		this.firstNameList = Util.normalizer(this.firstNameList, this.removeSpecialCharacter, this.applyLowerCase);
		this.softwareList = Util.normalizer(this.softwareList, this.removeSpecialCharacter, this.applyLowerCase);
		this.hackerList = Util.normalizer(this.hackerList, this.removeSpecialCharacter, this.applyLowerCase);
		this.lastNameList = Util.normalizer(this.lastNameList, this.removeSpecialCharacter, this.applyLowerCase);
		this.hackerGroupList = Util.normalizer(this.hackerGroupList, this.removeSpecialCharacter, this.applyLowerCase);


	}

	//analisa a mensagem que será utilizada
	private ArrayList<Tag> analyzesNewMessages(Message message) {

		ArrayList<Tag> tagList = new ArrayList<Tag>();

		//define qual texto será trabalhado
		String text;

		// The text source and its cleanup are chosen by the same flags used to normalize the
		// lists, so both sides are compared in the same form.
		if(this.removeSpecialCharacter) {
			if(this.tokenizer) {
				String tokens = message.getTokens().toString();
				// List.toString gives the form [a, b, c]. Dropping brackets and commas leaves the
				// tokens separated by spaces, for example [Login, failed] becomes Login failed. A
				// comma inside a token is removed too.
				tokens = tokens.replaceAll("[\\[\\],]*", "");
				tokens = Util.removeWhitespace(tokens);
				text = Util.removeSpecialCharacter(tokens);
			}
			else
				text = Util.removeSpecialCharacter(Util.removeWhitespace(message.getAlertDescription()));
		}
		else{
			if(this.tokenizer) {
				String tokens = message.getTokens().toString();
				tokens = tokens.replaceAll("[\\[\\],]*", "");
				tokens = Util.removeWhitespace(tokens);
				text = Util.removeWhitespace(tokens);
			}
			else
				text = Util.removeWhitespace(message.getAlertDescription());
		}

		// Lowercasing runs after cleanup, under the same flag that was passed to Util.normalizer
		// for the lists.
		if(this.applyLowerCase)
			text =text.toLowerCase();

		// Sizes stop once they exceed the space-separated word count: for text a b c with ngram 5,
		// sizes 1 to 3 are searched and size 4 breaks.
		for (int i=1; i<=this.ngram; i++) {			
			String[] parts = text.split(" ");
			if(i>parts.length)
				break;
			ArrayList<String> ngramList = Util.ngrams(i, text);
			for(String s: ngramList) {				
				// Collections.binarySearch assumes ascending natural order, so matches depend on
				// Util.normalizer leaving each list sorted. A non-negative index means an exact,
				// case-sensitive hit.
				if(Collections.binarySearch(this.abbreviationList, s) >= 0) {
					Tag tag = new Tag();
					tag.setContent(s);
					// The lists map to codes as follows: ABR abbreviation, HAR hardware, LOC
					// location, PERF first name, ORG organization, SOF software, HACK hacker, GHAC
					// hacker group, PERL last name. ngramSize stores the size i the n-gram was
					// built with.
					tag.setMetadata("ABR");
					tag.setNgramSize(i);
					tagList.add(tag);
				}
				if(Collections.binarySearch(this.hardwareList, s) >= 0) {
					Tag tag = new Tag();
					tag.setContent(s);
					tag.setMetadata("HAR");
					tag.setNgramSize(i);
					tagList.add(tag);
				}				
				if(Collections.binarySearch(this.locationList, s) >= 0) {
					Tag tag = new Tag();
					tag.setContent(s);
					tag.setMetadata("LOC");
					tag.setNgramSize(i);
					tagList.add(tag);
				}
				if(Collections.binarySearch(this.firstNameList, s) >= 0) {
					Tag tag = new Tag();
					tag.setContent(s);
					tag.setMetadata("PERF");
					tag.setNgramSize(i);
					tagList.add(tag);
				}
				if(Collections.binarySearch(this.organizationList, s) >= 0) {
					Tag tag = new Tag();
					tag.setContent(s);
					tag.setMetadata("ORG");
					tag.setNgramSize(i);
					tagList.add(tag);
				}
				if(Collections.binarySearch(this.softwareList, s) >= 0) {
					Tag tag = new Tag();
					tag.setContent(s);
					tag.setMetadata("SOF");
					tag.setNgramSize(i);
					tagList.add(tag);
				}
				if(Collections.binarySearch(this.hackerList, s) >= 0) {
					Tag tag = new Tag();
					tag.setContent(s);
					tag.setMetadata("HACK");
					tag.setNgramSize(i);
					tagList.add(tag);

				}
				if(Collections.binarySearch(this.hackerGroupList, s) >= 0) {
					Tag tag = new Tag();
					tag.setContent(s);
					tag.setMetadata("GHAC");
					tag.setNgramSize(i);
					tagList.add(tag);
				}
				if(Collections.binarySearch(this.lastNameList, s) >= 0) {
					Tag tag = new Tag();
					tag.setContent(s);
					tag.setMetadata("PERL");
					tag.setNgramSize(i);
					tagList.add(tag);
				}
			}
		}

		return tagList;
	}


	/**
	 * fillList must come first because the lists start empty; it runs on every call, reading the
	 * rows loaded at construction.
	 */
	public ArrayList<Tag> processTagger(Message message) {
		this.fillList();
		return this.analyzesNewMessages(message);
	}

}
