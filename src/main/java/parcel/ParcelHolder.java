package parcel;

/** A value that a media session carries across processes in a parcel. */
public interface ParcelHolder {
}
