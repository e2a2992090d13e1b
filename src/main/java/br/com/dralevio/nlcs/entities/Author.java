package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

/**
 * Author of a message, kept by name.
 */
public class Author implements Serializable {

	private static final long serialVersionUID = 1L;

	private String author;

	public Author(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}
}
