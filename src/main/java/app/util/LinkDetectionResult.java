/*
 * An immutable value that pairs a UrlType with a keyword, with equality, hashing and text built
 * from both fields.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import link.UrlType;

public final class LinkDetectionResult {
    private final UrlType linkType;
    private final String keyword;

    public LinkDetectionResult(UrlType linkType, String keyword) {
        super();
        this.linkType = linkType;
        this.keyword = keyword;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final UrlType getLinkType() {
        return this.linkType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LinkDetectionResult)) {
            return false;
        } else {
            LinkDetectionResult that = (LinkDetectionResult)other;
            // linkType is compared by reference, while keyword uses a null-aware equality check.
            if (this.linkType != that.linkType) {
                return false;
            } else {
                return Intrinsics.areEqual(this.keyword, that.keyword);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as linkType's hash times 31 plus keyword's hash, so objects that
        // are equal under equals hash alike.
        return this.linkType.hashCode() * 31 + this.keyword.hashCode();
    }

    @Override
    public String toString() {
        return "LinkDetectionResult(linkType=" + this.linkType + ", keyword=" + this.keyword + ")";
    }
}
