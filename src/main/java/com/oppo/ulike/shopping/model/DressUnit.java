/*
 * Serializable description of one dress image: a name, an image URL and size, a product URL and a
 * page size string. Besides plain accessors, it derives a height-to-width ratio from the page size
 * text, and that ratio is recomputed from the current pageSize on every call rather than stored.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class DressUnit implements Serializable {
	private static final long serialVersionUID = -4235552067931357444L;
	
	private String imgSize;
	private String imgUrl;
	private String name;
	private String pageSize = null;
	
	// Height-to-width ratio parsed from pageSize ("WIDTHxHEIGHT"), 0 if not parseable
	public float getHeightRateWidth(){
		try {
			// split takes a regex, and "x" has no special meaning there, so "640x960" yields
			// {"640", "960"}; for "640x" trailing empty parts are dropped, the length check fails
			// and the method returns 0.
			if(pageSize!=null && pageSize.contains("x")){
				String[] pageSizes = pageSize.split("x");
				if(pageSizes!=null && pageSizes.length>1){
					// Only the first two parts are read, so "640x960x3" is treated like "640x960";
					// a blank or non-numeric part such as in "x960" throws NumberFormatException
					// and ends in 0.
					int width = Integer.parseInt(pageSizes[0]);
					int height = Integer.parseInt(pageSizes[1]);
					if(width>0 && height>0){
						// Multiplying by 1.f forces float division: 960*1.f/640 gives 1.5, where
						// plain int division would give 1.
						return height*1.f/width;
					}
				}
			}
		} catch (NumberFormatException e) {
			
		}
		return 0f;
	}
	
	
	public String getImgSize() {
		return imgSize;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPageSize() {
		return pageSize;
	}

	
	private String productUrl;// 单品URL

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public void setImgSize(String imgSize) {
		this.imgSize = imgSize;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
