/*
 * Models an entity tag as a kind (weak or strong) plus the bare text between the quotes. parse
 * checks the header form and strips the prefix and quotes, and encode puts them back. Comparisons
 * treat a "*" value as matching anything, and the String overloads parse first.
 */
package net.obvevo.parquet.http.etag.impl;

import java.util.Base64;
import java.util.Date;

import net.obvevo.parquet.http.etag.ETag;
import net.obvevo.parquet.http.etag.ETagValidation;
import net.obvevo.parquet.util.Assert;

import org.apache.commons.lang3.StringUtils;

/**
 * Type {@code BasicETag} represents an HTTP ETag.
 * 
 * Represents two potential types of ETag ("weak" and "strong"), a wildcard *
 * and accepts any String as a value. 
 * <p>
 * E.g. ETag on the wire might be ... 
 * <ul>
 * <li>W/"dW46XZcWEeKRqlfJGAA3lA==<"</li>
 * <li>"dW46XZcWEeKRqlfJGAA3lA==<"</li>
 * <li>*</li>
 * </ul>
 * ... but ...
 * <ul>
 * <li>W/"Potato"</li>
 * <li>"This is some other value"</li>
 * <li>Shite</li>
 * </ul>
 * ... are all valid ETag values, which will be accepted by the constructors
 * 
 * <p/>
 * <strong>N.B.</strong> Weak equality is implemented as plain string equality.
 * Consumers should NOT rely on this to implement the RFC's semantics of weak vs
 * strong equality!
 *
 */
public class BasicETag implements ETag {

	/**
	 * Compared against bare values, so any tag whose value is "*" matches every other tag.
	 */
	private final static String WILDCARD = "*";
	private final static String WEAK_PREFIX = "W/\"";
	private final static String STRONG_PREFIX = "\"";
	private final static String POST_FIX = "\"";
	
	private final ETagValidation type;
	private final String value;
	
	/**
	 * Creates a weak ETag from the date and time, as Long milliseconds
	 * since epoch.
	 * @param date
	 */
	public BasicETag(Date date) {
		// A Date 1500 ms after the epoch encodes as W/"1500"; a null date throws
		// NullPointerException from getTime().
		this(ETagValidation.WEAK, String.valueOf(date.getTime()));
	}
	
	/**
	 * Creates a strong ETag from a version number.
	 * @param version
	 */
	public BasicETag(Long version) {
		// Version 42 encodes as "42".
		this(ETagValidation.STRONG, version.toString());
	}

	/**
	 * Creates a strong ETag from a version number.
	 * @param version
	 */
	public BasicETag(Integer version) {
		this(ETagValidation.STRONG, version.toString());
	}


	public BasicETag(byte[] hash) {
		// The bytes are Base64 encoded, so distinct hashes give distinct values with no quotes.
		this(ETagValidation.STRONG, Base64.getEncoder().encodeToString(hash));
	}
	
	/**
	 * Every other constructor ends here; Assert.notNull rejects a null kind or value.
	 */
	public BasicETag(ETagValidation validation, String value) {
		Assert.notNull(validation);
		Assert.notNull(value);
		this.type = validation;
		this.value = value;
	}

	public ETagValidation type() {
		return type;
	}
	
	public String value() {
		return value;
	}
	
	/**
	 * Kind is ignored, so W/"1" equals "1" here; a null argument gives false.
	 */
	public boolean weakEquals(ETag that){
		if (that == null){ 
			return false;
		}
		if (value.equals(WILDCARD) || that.value().equals(WILDCARD)){
			return true;
		}
		
		return value.equals(that.value());
	}
	
	public boolean strongEquals(ETag that){
		if (that == null) return false;
		if (value.equals(WILDCARD) || that.value().equals(WILDCARD)){
			return true;
		}
		// W/"1" against "1" gives false here, but a wildcard above matches regardless of kind.
		if (type == ETagValidation.STRONG && that.type() == ETagValidation.STRONG){
			return value.equals(that.value());
		} else {
			return false;
		}
	}
	
	public boolean weakEquals(String encoded){
		// A null or malformed string throws IllegalArgumentException instead of returning false.
		return weakEquals(BasicETag.parse(encoded));
	}
	
	public boolean strongEquals(String encoded){
		return strongEquals(BasicETag.parse(encoded));
	}
	
	/**
	 * A wildcard parsed from * is stored as STRONG, so it encodes as "*" with quotes.
	 */
	public String encode(){
		StringBuilder builder = new StringBuilder();
		
		if (type == ETagValidation.WEAK){
			builder.append(WEAK_PREFIX);
		} else {
			builder.append(STRONG_PREFIX);
		}
		
		builder.append(value);
		builder.append(POST_FIX);
		return builder.toString();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	/**
	 * Exact kind-and-value match, with no wildcard matching, so W/"1" differs from "1".
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		BasicETag other = (BasicETag) obj;
		if (type != other.type) return false;
		if (value == null) {
			if (other.value != null) return false;
		} else if (!value.equals(other.value)) return false;
		return true;
	}

	@Override
	public String toString() {
		return encode();
	}

	/**
	 * Parses the given input, returning a freshly instantiated 
	 * ETag object. 
	 * <p/>
	 * Will accept any valid ETag value, including the special case of 
	 * just the '*' character for wildcard, representing any possible
	 * value.
	 * <p/>
	 * If the ETag doesn't start with "W/\" or "\"", doesn't end with "\"",
	 * or if a strong ETag doesn't contain exactly two double quote (")
	 * characters, ETag will throw an {@link IllegalArgumentException}. 
	 * 
	 * @throws IllegalArgumentException if value is either null or
	 * invalid.
	 * 
	 * @param value
	 * @return new ETag(value)
	 */
	public static ETag parse(String value){
		if (!validate(value)){
			throw new IllegalArgumentException(String.format(
					"%s is not a valid ETag value.", value));
		} else {
			
			String parsed;
			ETagValidation validation;
			
			if (value.equals(WILDCARD)){
				
				validation = ETagValidation.STRONG;
				parsed = WILDCARD;	
				
			} else {
				
				if (value.startsWith(WEAK_PREFIX)){
					
					validation = ETagValidation.WEAK;
					// W/"abc" gives substring(3, 6), which is abc.
					parsed = value.substring(WEAK_PREFIX.length(), value.length()-1);
					
				} else{ 
					
					validation = ETagValidation.STRONG;
					// "abc" gives substring(1, 4), which is abc.
					parsed = value.substring(STRONG_PREFIX.length(), value.length()-1);
					
				}
		
			}
		
			return new BasicETag(validation, parsed);
		}
	}
	
	private static boolean validate(String candidate) 
	{
	    // Because && binds tighter than ||, the exactly-two-quotes rule applies only to strong
	    // tags. So "a"b" fails, while W/"a"b" passes.
	    return candidate != null && (candidate.equals(WILDCARD) || 
	    		(candidate.length() > 2 && candidate.endsWith("\"") && 
	    			(candidate.startsWith(WEAK_PREFIX) && candidate.length() > WEAK_PREFIX.length() || candidate.startsWith("\"") && StringUtils.countMatches(candidate, "\"") == 2)));
	}
	
}
