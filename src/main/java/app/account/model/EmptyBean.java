package app.account.model;

/**
 * 空的Bean
 */
public class EmptyBean {
}
