package com.ralralia.cleanzzzz.desk;

/**
 * 空类
 *
 */
class EmptyHolder {

}
