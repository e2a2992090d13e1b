package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

/**
 * Holds no state or behaviour; Message only keeps it.
 */
public class Action implements Serializable {

	private static final long serialVersionUID = 1L;
}
