package imageload;

// Options for a decode or encode; callers pass one through to the decoders and encoders they use.
public final class Options {
}
