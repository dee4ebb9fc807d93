package com.fentazo.weihuobao.notice;

/**
 * 消息逻辑件
 */
public interface NoticeInterface
{

}
