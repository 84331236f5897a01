/*
 * Builds an a_2 search from a problem, using its a() as the start node and b() as the expander.
 */
package es.bellalia.citius.hipster.a;

import es.bellalia.citius.hipster.model.c_2;

/**
 * Creates searches from search problems.
 */
public final class c {

  public static <A, S, C extends Comparable<C>, N extends c_2<A, S, C, N>> a_2<A, S, C, N> a(es.bellalia.citius.hipster.b.c.b_2<A, S, N> sp) {
    return new a_2<A, S, C, N>(sp.a(), sp.b());
  }

}
