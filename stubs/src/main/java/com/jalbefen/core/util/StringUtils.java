package com.jalbefen.core.util;

/**
 * Stand-in for the maker's core library, which is not served: string helpers, handed on to
 * commons-lang3.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils
{
}
