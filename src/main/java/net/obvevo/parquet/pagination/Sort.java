package net.obvevo.parquet.pagination;

import net.obvevo.parquet.util.Assert;

/**
 * An immutable container for {@code field} and {@code direction} optionally included as part of the user query.
 */
public class Sort {
	
	private final String field;
	private final Direction direction;
	
	/**
	 * Create a {@code Sort} with the specified {@code field} and {@code Direction}.
	 * @param field The field to sort upon.
	 * @param direction The {@code Direction} of the sort.
	 */
	public Sort(String field, Direction direction){
		Assert.notNull(field);
		Assert.notNull(direction);
		this.field = field;
		this.direction = direction;
	}
	
	/**
	 * Create a {@code Sort} with the specified {@code field} using the default {@code Direction}.
	 * @param field The field to sort upon.
	 */
	public Sort(String field){
		this(field, Direction.ASC);
	}

	
	/**
	 * Return the field to sort upon.
	 * @return The field name.
	 */
	public String field(){
		return field;
	}
	
	/**
	 * Return the {@code Direction} of the sort.
	 * @return The direction of the sort.
	 */
	public Direction direction(){
		return direction;
	}
	
}
