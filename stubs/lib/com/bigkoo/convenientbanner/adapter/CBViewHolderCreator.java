// Stand-in for ConvenientBanner's CBViewHolderCreator (the library is served by no registry): gives the
// banner a new holder for each page.
package com.bigkoo.convenientbanner.adapter;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
