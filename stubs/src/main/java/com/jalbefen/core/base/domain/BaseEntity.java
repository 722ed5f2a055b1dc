package com.jalbefen.core.base.domain;

import java.io.Serializable;

/**
 * Stand-in for the maker's core library, which is not served: the base of the entities.
 */
public class BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
}
