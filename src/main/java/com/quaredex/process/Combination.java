/*
 * Enumerates subsets of the input by counting a bitmask N up from 1, with bit k choosing input[k].
 * A nonzero r keeps only r-element subsets; r of zero allows every non-empty one.
 */
package com.quaredex.process;

public class Combination {
	private int r;
	private String input[];
	private int MAX;
	private int N;
	
	public Combination(String[] entrada, int r){
		this.r = r;
		this.input=entrada;
		this.MAX= (1 << entrada.length);
		this.MAX=~this.MAX;
		this.N=1;
	}
	
	public boolean hasNext(){
		// Call this before next, since it advances N to the next match. For three inputs and r of
		// 2, N stops at 3, 5 and 6, giving pairs 0-1, 0-2 and 1-2, then ends at 8.
		if (this.r!=0)
			while (((N&MAX)!=0) && (countbits()!=r)) N++;
		
		return ((N&MAX)!=0);
	}
	
	private int countbits() {
		int i, c, N=this.N;
		for (i=1,c=0;((MAX&i)!=0);i<<=1)
			if ((N&i)!=0) c++;
		return c;
	}
	
	public int getLength(){
		if (this.r!=0)
			return this.r;
		else
			return countbits();
	}
	
	public String[] next(){
		String[] output= new String[getLength()];
		int c, i, k, N=this.N;
		
		// k is the input position matching bit i
		for (i=1,c=0,k=0;((MAX&i)!=0);i<<=1,k++) {
			if ((N&i)!=0)
				output[c++] = input[k];
		}
		this.N++;
		return output;
	}
}
