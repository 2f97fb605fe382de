package com.mitevia.imps.beans;

/**
 * <b>功能描述：</b>可接收任意且未被解析的数据
 */
public class CommonResp {

}
