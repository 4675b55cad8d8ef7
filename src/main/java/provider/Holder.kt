package provider

/**
 * Holds the one [value] its owners share; they reach it through the holder, never keep it.
 */
class Holder<T>(val value: T)
