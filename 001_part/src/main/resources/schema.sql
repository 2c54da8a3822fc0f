-- Tables the fact-set functions expect but do not create (FactTable creates one table per
-- template on first save). setup-db.sh runs this file; every statement can run again.
CREATE TABLE IF NOT EXISTS `__versions__` (
  `ID` int(10) unsigned NOT NULL AUTO_INCREMENT,
  `version_name` varchar(200) NOT NULL,
  `storage_type` varchar(50) DEFAULT NULL,
  `factSet` varchar(200) DEFAULT NULL,
  `parent` int(10) unsigned DEFAULT NULL,
  PRIMARY KEY (`ID`),
  KEY `version_name` (`version_name`)
) ENGINE=InnoDB;

-- Fact types stored with each named fact set, in restore order (referenced types first).
CREATE TABLE IF NOT EXISTS `factsets` (
  `id` int(10) unsigned NOT NULL AUTO_INCREMENT,
  `setName` varchar(100) NOT NULL,
  `factType` varchar(200) NOT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB;

CREATE OR REPLACE VIEW `v_factset` AS SELECT `setName`, `factType` FROM `factsets` ORDER BY `id`;

INSERT IGNORE INTO `factsets` (`id`, `setName`, `factType`) VALUES
  (1, 'Design', 'Design::Module'),
  (2, 'Design', 'Design::ModuleInterface'),
  (3, 'Design', 'Design::RealizeRelation'),
  (4, 'Design', 'Design::ResponsibilityToModuleRelation'),
  (5, 'Design', 'Design::ModuleDependencyRelation');

-- Tables of the auction classes of the ORM model (002_sei)
CREATE TABLE IF NOT EXISTS `auctionuser` (
  `id` int(10) unsigned NOT NULL AUTO_INCREMENT,
  `email` varchar(200), `first_name` varchar(100), `initial` varchar(10),
  `last_name` varchar(100), `password` varchar(100), `user_name` varchar(100),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS `auctionitem` (
  `id` int(10) unsigned NOT NULL AUTO_INCREMENT,
  `item_condition` int(10), `description` text, `ends` datetime, `short_description` varchar(200),
  `user_id` int(10) unsigned, `bid_id` int(10) unsigned,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS `bid` (
  `id` int(10) unsigned NOT NULL AUTO_INCREMENT,
  `amount` float, `datetime` datetime, `is_buy_now` varchar(10),
  `item_id` int(10) unsigned, `user_id` int(10) unsigned,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB;
