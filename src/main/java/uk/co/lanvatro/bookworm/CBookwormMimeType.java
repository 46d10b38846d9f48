package uk.co.lanvatro.bookworm;

/**
 * The kind of data a binary holds. Its extension labels the binary's address in exception
 * messages, e.g. "bin://name".
 */
public enum CBookwormMimeType {

	BIN("bin");

	private String extension = null;

	private CBookwormMimeType(String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}
}
