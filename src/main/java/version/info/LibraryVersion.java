/*
 * An immutable value pairing a library name with its version, compared, hashed and printed by both
 * fields.
 */
package version.info;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is checked for null. A null libraryName is accepted, but it makes equals
        // and hashCode throw NullPointerException.
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            return this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The name hash is mixed with 1000003 before being XORed with the version hash, so equal
        // pairs always hash the same.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        // Produces text such as LibraryVersion{libraryName=core, version=1.2}.
        StringBuilder newStringBuilder = new StringBuilder("LibraryVersion{libraryName=");
        newStringBuilder.append(this.libraryName);
        newStringBuilder.append(", version=");
        return newStringBuilder.append(this.version).append("}").toString();
    }
}
