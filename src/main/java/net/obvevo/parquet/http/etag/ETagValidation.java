package net.obvevo.parquet.http.etag;

public enum ETagValidation {
	WEAK, STRONG
}
