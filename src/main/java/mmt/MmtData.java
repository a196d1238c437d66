/*
 * Value object for one unit: its header fields plus the payload bytes, all held in final fields.
 * The constructor stores every argument as given. equals and hashCode cover all sixteen fields,
 * comparing the payload by content, and toString prints the payload only as its length.
 */
package mmt;

import g1.TypeViewHolder;

import j1.AppConstants;

import java.util.Arrays;

import kotlin.collections.c_2;

public final class MmtData implements TypeViewHolder {
    public final int assetType;
    public final int packetId;
    public final int fecType;
    public final long mpuSequenceNumber;
    public final boolean timed;
    public final long itemId;
    public final long movieFragmentSequenceNumber;
    public final long sampleNumber;
    public final long offset;
    public final int priority;
    public final int dependencyCounter;
    public final boolean subtitleResource;
    public final int subtitleDataType;
    public final int subtitleSubsampleNumber;
    public final int subtitleLastSubsampleNumber;
    /**
     * Held by reference: the constructor does not copy it, so later writes to the caller's array
     * change the results of equals, hashCode and the printed size.
     */
    public final byte[] data;

    public MmtData(int assetType, int packetId, int fecType, long mpuSequenceNumber, boolean timed, long itemId, long movieFragmentSequenceNumber, long sampleNumber, long offset, int priority, int dependencyCounter, boolean subtitleResource, int subtitleDataType, int subtitleSubsampleNumber, int subtitleLastSubsampleNumber, byte[] data) {
        this.assetType = assetType;
        this.packetId = packetId;
        this.fecType = fecType;
        this.mpuSequenceNumber = mpuSequenceNumber;
        this.timed = timed;
        this.itemId = itemId;
        this.movieFragmentSequenceNumber = movieFragmentSequenceNumber;
        this.sampleNumber = sampleNumber;
        this.offset = offset;
        this.priority = priority;
        this.dependencyCounter = dependencyCounter;
        this.subtitleResource = subtitleResource;
        this.subtitleDataType = subtitleDataType;
        this.subtitleSubsampleNumber = subtitleSubsampleNumber;
        this.subtitleLastSubsampleNumber = subtitleLastSubsampleNumber;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match; since the class is final, this only rejects objects of
        // other types.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MmtData mmtData = (MmtData) obj;
        // Arrays.equals compares payload contents, and two null payloads count as equal.
        return this.assetType == mmtData.assetType && this.packetId == mmtData.packetId && this.fecType == mmtData.fecType && this.mpuSequenceNumber == mmtData.mpuSequenceNumber && this.timed == mmtData.timed && this.itemId == mmtData.itemId && this.movieFragmentSequenceNumber == mmtData.movieFragmentSequenceNumber && this.sampleNumber == mmtData.sampleNumber && this.offset == mmtData.offset && this.priority == mmtData.priority && this.dependencyCounter == mmtData.dependencyCounter && this.subtitleResource == mmtData.subtitleResource && this.subtitleDataType == mmtData.subtitleDataType && this.subtitleSubsampleNumber == mmtData.subtitleSubsampleNumber && this.subtitleLastSubsampleNumber == mmtData.subtitleLastSubsampleNumber && Arrays.equals(this.data, mmtData.data);
    }

    @Override
    public final int hashCode() {
        long value = this.mpuSequenceNumber;
        // Standard 31-based hash. Each long is folded into an int as value ^ (value >>> 32), so
        // 0x100000001 hashes to 0 because its high and low halves cancel.
        int result = (((((this.assetType * 31) + this.packetId) * 31) + this.fecType) * 31) + ((int) (value ^ (value >>> 32)));
        result = (result * 31) + (this.timed ? 1 : 0);
        value = this.itemId;
        result = (result * 31) + ((int) (value ^ (value >>> 32)));
        value = this.movieFragmentSequenceNumber;
        result = (result * 31) + ((int) (value ^ (value >>> 32)));
        value = this.sampleNumber;
        result = (result * 31) + ((int) (value ^ (value >>> 32)));
        value = this.offset;
        result = (result * 31) + ((int) (value ^ (value >>> 32)));
        // The trailing * 31 leaves room for the payload hash, which is added last; equal objects
        // get equal hashes because the same fields feed both methods.
        result = ((((((((((((result * 31) + this.priority) * 31) + this.dependencyCounter) * 31) + (this.subtitleResource ? 1 : 0)) * 31) + this.subtitleDataType) * 31) + this.subtitleSubsampleNumber) * 31) + this.subtitleLastSubsampleNumber) * 31;
        // Arrays.hashCode uses the array contents and gives 0 for a null array.
        return Arrays.hashCode(this.data) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MmtData(assetType=");
        // assetType goes through AppConstants.formatAssetType rather than being printed as a raw
        // number.
        builder.append(AppConstants.formatAssetType(this.assetType));
        builder.append(", packetId=");
        builder.append(this.packetId);
        builder.append(", fecType=");
        builder.append(this.fecType);
        builder.append(", mpuSequenceNumber=");
        builder.append(this.mpuSequenceNumber);
        builder.append(", isTimed=");
        builder.append(this.timed);
        builder.append(", itemId=");
        builder.append(this.itemId);
        builder.append(", movieFragmentSequenceNumber=");
        builder.append(this.movieFragmentSequenceNumber);
        builder.append(", sampleNumber=");
        builder.append(this.sampleNumber);
        builder.append(", offset=");
        builder.append(this.offset);
        builder.append(", priority=");
        builder.append(this.priority);
        builder.append(", dependencyCounter=");
        builder.append(this.dependencyCounter);
        builder.append(", isSubtitleResource=");
        builder.append(this.subtitleResource);
        builder.append(", subtitleDataType=");
        builder.append(this.subtitleDataType);
        builder.append(", subtitleSubsampleNumber=");
        builder.append(this.subtitleSubsampleNumber);
        builder.append(", subtitleLastSubsampleNumber=");
        builder.append(this.subtitleLastSubsampleNumber);
        builder.append(", size=");
        // Only the payload length is printed; a null payload throws NullPointerException here,
        // unlike in equals and hashCode.
        return c_2.n(builder, this.data.length, ")");
    }
}
