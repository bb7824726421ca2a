/*
 * Sort directions, each carrying a signed integer: ASC is 1, DESC is -1.
 */
package net.obvevo.parquet.pagination;

public enum Direction {
	ASC(1), DESC(-1);
	
	private int value;
	private Direction(int value){
		this.value = value;
	}
	
	public int intValue(){
		return this.value;
	}
}
