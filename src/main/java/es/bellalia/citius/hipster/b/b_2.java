package es.bellalia.citius.hipster.b;

/**
 * Sortable
 */
public interface b_2<A, S, C, N extends b_2<A, S, C, N>> extends d<A, S, N>, Comparable<N> {}
