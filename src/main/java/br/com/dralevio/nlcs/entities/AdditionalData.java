package br.com.dralevio.nlcs.entities;

import java.io.Serializable;

/**
 * Base for the extra data attached to a message; the type names what produced it.
 */
public abstract class AdditionalData implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getType();
}
