/*
 * Prints a fixed greeting to standard output and does nothing else.
 */
package br.com.dralevio.nlcs.main;

public class Main{

	public static void main(String[] args) {
		
		System.out.println("Hello world");
	}


}
