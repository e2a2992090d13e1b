/*
 * Declares an empty type with no fields or methods.
 */
package br.com.dralevio.nlcs.entities;

public class Event {
}
