package com.fenletra.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Holds two switches bound from the "validation" properties: whether general checks run and
 * whether dictionary-based checks run. A property left unset keeps Java's default of false.
 */
@Configuration
@ConfigurationProperties(prefix = "validation")
public class ValidationConfig {

    //是否开启通用校验
    public boolean general;

    //是否开启字典校验
    public boolean dictionary;

    public boolean isGeneral() {
        return general;
    }

    public void setGeneral(boolean general) {
        this.general = general;
    }

    public boolean isDictionary() {
        return dictionary;
    }

    public void setDictionary(boolean dictionary) {
        this.dictionary = dictionary;
    }
}
